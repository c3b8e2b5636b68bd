/*
 * Makes an UpdateEvent that carries one Sheet in a public field set by the constructor.
 */
package com.synevio.msviewer.document;

import com.synevio.core.event.UpdateEvent;

public class SheetHolder extends UpdateEvent
{
    public Sheet sheet;
    
    //--------------------------------------------------------------------------
    public SheetHolder(Sheet sheet)
    {
        this.sheet = sheet;
    }
    
    //--------------------------------------------------------------------------
}
