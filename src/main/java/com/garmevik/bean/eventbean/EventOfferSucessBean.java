/*
 * Has no fields or behaviour; an instance conveys only its type.
 */
package com.garmevik.bean.eventbean;

public  class EventOfferSucessBean {

    public EventOfferSucessBean() {
    }
}
