/*
 * An event holding the chosen Filter object.
 */
package com.mt.qualanex.module.hunt.event;

import com.mt.qualanex.module.hunt.bean.Filter;

/**
 * A hunt filter was chosen.
 */
public class FilterEvent {

    private Filter filter;

    public FilterEvent(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
