package com.synevio.msviewer.document;

import com.synevio.core.event.UpdateEvent;

public class ValueEntry extends UpdateEvent
{
    public Sheet entry;
    
    //--------------------------------------------------------------------------
    public ValueEntry(Sheet entry)
    {
        this.entry = entry;
    }
    
    //--------------------------------------------------------------------------
}
