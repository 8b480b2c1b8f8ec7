/*
 * Describes one scheduled sailing on a route: boat, route, start and arrival wharves, departure
 * time, travel time, several ticket figures, and two price lists for tickets and added services.
 * Every scalar is kept as a String, and nothing is parsed or validated here.
 * PJ_DoExchangePo.generate reads six of these fields (sail time, start wharf, boat name, route
 * name, boat number and sailing id) when it builds an exchange record.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import java.util.List;

public class PJ_PortPo {


    /**
     * The three adult fields sit beside onSaleTicketNo, soldTicketNo and totalTicketNo as separate
     * strings; the class computes none of them from another, so any sum or difference between them
     * is left to callers.
     */
    private String adultOnSaleTicketNo;

    private String adultSoldTicketNo;

    private String adultTotalTicketNo;

    /**
     * Only the start wharf is copied into PJ_DoExchangePo by generate; this arrival wharf is
     * reached only through its own getter.
     */
    private String arriveWhart;

    private String boatName;

    private String boatNo;

    private String flightId;

    private String flightRouteId;

    private String flightRouteName;

    private String flightRouteType;

    private String onSaleTicketNo;
    /**
     * Its getter and setter sit just below, among the field declarations; generate copies this
     * value into PJ_DoExchangePo as the sail time.
     */
    private String sailBeginTime;

    public String getSailBeginTime() {
        return sailBeginTime;
    }

    public void setSailBeginTime(String sailBeginTime) {
        this.sailBeginTime = sailBeginTime;
    }

    private String soldTicketNo;

    /**
     * Spelled startWhart to match PJ_DoExchangePo, while PJ_ExchangeDetailPo and PJ_ExchangeItemPo
     * use startWharf for their similarly named field.
     */
    private String startWhart;

    private String startWhartAddress;

    private String totalTicketNo;

    private String travelTime;

    /**
     * Both lists are stored and returned as the same references that were passed in, so they can
     * be null and edits made through a getter affect this object.
     */
    private List<PJ_ServicePo> addedServicePrice;
    private List<PJ_TicketPo> ticketPrice;

    public String getAdultOnSaleTicketNo() {
        return adultOnSaleTicketNo;
    }

    public void setAdultOnSaleTicketNo(String adultOnSaleTicketNo) {
        this.adultOnSaleTicketNo = adultOnSaleTicketNo;
    }

    public String getAdultSoldTicketNo() {
        return adultSoldTicketNo;
    }

    public void setAdultSoldTicketNo(String adultSoldTicketNo) {
        this.adultSoldTicketNo = adultSoldTicketNo;
    }

    public String getAdultTotalTicketNo() {
        return adultTotalTicketNo;
    }

    public void setAdultTotalTicketNo(String adultTotalTicketNo) {
        this.adultTotalTicketNo = adultTotalTicketNo;
    }

    public String getArriveWhart() {
        return arriveWhart;
    }

    public void setArriveWhart(String arriveWhart) {
        this.arriveWhart = arriveWhart;
    }

    public String getBoatName() {
        return boatName;
    }

    public void setBoatName(String boatName) {
        this.boatName = boatName;
    }

    public String getBoatNo() {
        return boatNo;
    }

    public void setBoatNo(String boatNo) {
        this.boatNo = boatNo;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getFlightRouteId() {
        return flightRouteId;
    }

    public void setFlightRouteId(String flightRouteId) {
        this.flightRouteId = flightRouteId;
    }

    public String getFlightRouteName() {
        return flightRouteName;
    }

    public void setFlightRouteName(String flightRouteName) {
        this.flightRouteName = flightRouteName;
    }

    public String getFlightRouteType() {
        return flightRouteType;
    }

    public void setFlightRouteType(String flightRouteType) {
        this.flightRouteType = flightRouteType;
    }

    public String getOnSaleTicketNo() {
        return onSaleTicketNo;
    }

    public void setOnSaleTicketNo(String onSaleTicketNo) {
        this.onSaleTicketNo = onSaleTicketNo;
    }

    public String getSoldTicketNo() {
        return soldTicketNo;
    }

    public void setSoldTicketNo(String soldTicketNo) {
        this.soldTicketNo = soldTicketNo;
    }

    public String getStartWhart() {
        return startWhart;
    }

    public void setStartWhart(String startWhart) {
        this.startWhart = startWhart;
    }

    public String getStartWhartAddress() {
        return startWhartAddress;
    }

    public void setStartWhartAddress(String startWhartAddress) {
        this.startWhartAddress = startWhartAddress;
    }

    /**
     * Returns the stored list itself, or null if setTicketPrice was never called.
     */
    public List<PJ_TicketPo> getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(List<PJ_TicketPo> ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTotalTicketNo() {
        return totalTicketNo;
    }

    public void setTotalTicketNo(String totalTicketNo) {
        this.totalTicketNo = totalTicketNo;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public List<PJ_ServicePo> getAddedServicePrice() {
        return addedServicePrice;
    }

    public void setAddedServicePrice(List<PJ_ServicePo> addedServicePrice) {
        this.addedServicePrice = addedServicePrice;
    }
}
