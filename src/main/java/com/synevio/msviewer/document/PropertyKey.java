/*
 * Holds a resource key, a numeric id and a lazily resolved label; getValue looks the key up
 * through MSViewerMIDlet.getResourceString on the first call and caches the result.
 */
package com.synevio.msviewer.document;

import com.synevio.msviewer.MSViewerMIDlet;

class PropertyKey
{
    protected String key;
    protected int id;
    protected String value;

    public PropertyKey(String key, int id)
    {
        this.key = key;
        this.id = id;
        this.value = null;
    }

    //--------------------------------------------------------------------------
    public String getKey()
    {
        return key;
    }

    //--------------------------------------------------------------------------
    public int getId()
    {
        return id;
    }

    //--------------------------------------------------------------------------
    public String getValue()
    {
        // resolve the resource string on first use
        if (value == null)
        {
            // If the lookup yields null, value stays null and the lookup runs again on the next
            // call.
            value = MSViewerMIDlet.getResourceString(key);
        }

        return value;
    }

    //--------------------------------------------------------------------------
}
