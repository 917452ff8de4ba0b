/*
 * Carries a PyQuery as the event's payload, which can be read or replaced after the event is
 * constructed.
 */
package cn.valleria.pinyin.model.event;

import cn.valleria.pinyin.model.entity.PyQuery;

public class RequestQueryEvent {

    private PyQuery query;

    public RequestQueryEvent(PyQuery query) {
        this.query = query;
    }

    public PyQuery getQuery() {
        return query;
    }

    public void setQuery(PyQuery query) {
        this.query = query;
    }
}
