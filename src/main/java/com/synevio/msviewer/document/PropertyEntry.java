package com.synevio.msviewer.document;

import com.synevio.core.event.UpdateEvent;

public class PropertyEntry extends UpdateEvent
{
    public Sheet entry;
    
    //--------------------------------------------------------------------------
    public PropertyEntry(Sheet entry)
    {
        this.entry = entry;
    }
    
    //--------------------------------------------------------------------------
}
