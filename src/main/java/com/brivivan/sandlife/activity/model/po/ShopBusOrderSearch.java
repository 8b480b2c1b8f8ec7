/*
 * Models a paged search result of shop orders: page counters plus a list of orders, each order
 * with shipping details, status fields and a list of line items. ShopBusOrderSearch, Data and
 * Items expose only getters, and values go in through a nested Builder at each level. Each Builder
 * fills a single instance it creates up front and returns it from getBean, getData or getItems.
 * Build from the bottom up: make the Items, pass them to a Data through setItems, then pass the
 * Data list to the outer bean through setDatas. The three data classes implement Serializable, but
 * the Builders do not.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;
import java.util.List;

/**
 * There are no setters. After a Builder hands the bean out, its fields can still change only
 * through further calls on that same Builder, which keeps its reference.
 */
public class ShopBusOrderSearch implements Serializable {
    /**
     * These are primitive ints, so an unset count, page or size reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int count;//is_more
    private int page;//total_pages
    private int size;//total_size
    /**
     * This stays null unless setDatas is called. The list reference is stored as given, so later
     * changes to that list show through getDatas.
     */
    private List<Data> datas;

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public List<Data> getDatas() {
        return datas;
    }

    /**
     * One order in the result, with every value held as text. pay_status, ship_status and status
     * are stored as separate strings, and none is derived from another.
     */
    public static class Data implements Serializable {
        private String updateTime;
        private String merID;
        private String ship_mobile;
        private String ship_name;
        private String orderTime;
        private String currencyType;
        private String pay_status;
        /**
         * baseAmount is text, so parse it before adding up orders.
         */
        private String baseAmount;
        private String orderNo;
        private String ship_status;
        private String ship_tel;
        private String ship_addr;
        private String ship_zip;
        private String ship_time;
        private String status;
        /**
         * This stays null until Builder.setItems is called, so check for null before iterating an
         * order's lines.
         */
        private List<Items> items;

        public String getShip_mobile() {
            return ship_mobile;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getMerID() {
            return merID;
        }

        public String getShip_name() {
            return ship_name;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getBaseAmount() {
            return baseAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getShip_status() {
            return ship_status;
        }

        public String getShip_tel() {
            return ship_tel;
        }

        public String getShip_addr() {
            return ship_addr;
        }

        public String getShip_zip() {
            return ship_zip;
        }

        public String getShip_time() {
            return ship_time;
        }

        public String getStatus() {
            return status;
        }

        public List<Items> getItems() {
            return items;
        }

        /**
         * One order line. Prices and count are text, so a line total needs parsing first:
         * sellingPrice "2.50" times count "3" gives 7.50.
         */
        public static class Items implements Serializable {
            private String sellingPrice;
            private String seqid;
            private String orderNo;
            private String count;
            private String updateTime;
            /**
             * purchPrice and sellingPrice are kept side by side, and nothing here checks one
             * against the other.
             */
            private String purchPrice;
            private String goods_id;
            private String name;
            private String small_pic;

            public String getSellingPrice() {
                return sellingPrice;
            }

            public String getSeqid() {
                return seqid;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCount() {
                return count;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getPurchPrice() {
                return purchPrice;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getSmall_pic() {
                return small_pic;
            }

            /**
             * Each Builder owns exactly one Items, created together with the Builder. Every setter
             * writes into that Items and returns the Builder, so calls can be chained.
             */
            public static class Builder {
                /**
                 * The field is final and created once, so getItems returns the same object every
                 * time. Values set after getItems also change the object already handed out, so
                 * use a fresh Builder for each line.
                 */
                private final Items items = new Items();

                public Builder setSellingPrice(String sellingPrice) {
                    items.sellingPrice = sellingPrice;
                    return this;
                }

                public Builder setSeqid(String seqid) {
                    items.seqid = seqid;
                    return this;
                }

                public Builder setOrderNo(String orderNo) {
                    items.orderNo = orderNo;
                    return this;
                }

                public Builder setCount(String count) {
                    items.count = count;
                    return this;
                }

                public Builder setUpdateTime(String updateTime) {
                    items.updateTime = updateTime;
                    return this;
                }

                public Builder setPurchPrice(String purchPrice) {
                    items.purchPrice = purchPrice;
                    return this;
                }

                public Builder setGoods_id(String goods_id) {
                    items.goods_id = goods_id;
                    return this;
                }

                public Builder setName(String name) {
                    items.name = name;
                    return this;
                }

                public Builder setSmall_pic(String small_pic) {
                    items.small_pic = small_pic;
                    return this;
                }

                /**
                 * This returns the instance itself, with no copy or check, and any field never set
                 * is null.
                 */
                public Items getItems() {
                    return items;
                }
            }
        }

        /**
         * The same single-instance pattern as Items.Builder, applied to an order. Reusing this
         * Builder for a second order would overwrite the first.
         */
        public static class Builder {
            private final Data data = new Data();

            public Builder setShip_mobile(String ship_mobile) {
                data.ship_mobile = ship_mobile;
                return this;
            }

            public Builder setUpdateTime(String updateTime) {
                data.updateTime = updateTime;
                return this;
            }

            public Builder setMerID(String merID) {
                data.merID = merID;
                return this;
            }

            public Builder setShip_name(String ship_name) {
                data.ship_name = ship_name;
                return this;
            }

            public Builder setOrderTime(String orderTime) {
                data.orderTime = orderTime;
                return this;
            }

            public Builder setCurrencyType(String currencyType) {
                data.currencyType = currencyType;
                return this;
            }

            public Builder setPay_status(String pay_status) {
                data.pay_status = pay_status;
                return this;
            }

            public Builder setBaseAmount(String baseAmount) {
                data.baseAmount = baseAmount;
                return this;
            }

            public Builder setOrderNo(String orderNo) {
                data.orderNo = orderNo;
                return this;
            }

            public Builder setShip_status(String ship_status) {
                data.ship_status = ship_status;
                return this;
            }

            public Builder setShip_tel(String ship_tel) {
                data.ship_tel = ship_tel;
                return this;
            }

            public Builder setShip_addr(String ship_addr) {
                data.ship_addr = ship_addr;
                return this;
            }

            public Builder setShip_zip(String ship_zip) {
                data.ship_zip = ship_zip;
                return this;
            }

            public Builder setShip_time(String ship_time) {
                data.ship_time = ship_time;
                return this;
            }

            public Builder setStatus(String status) {
                data.status = status;
                return this;
            }

            /**
             * The list reference itself is stored, so Items added to that list later also appear
             * in this order.
             */
            public Builder setItems(List<Items> items) {
                data.items = items;
                return this;
            }

            /**
             * Repeated calls return the same Data, including any changes made through this Builder
             * afterwards.
             */
            public Data getData() {
                return data;
            }
        }
    }

    /**
     * Builds the top-level result around one bean per Builder, following the same pattern as the
     * nested builders.
     */
    public static class Builder {
        private final ShopBusOrderSearch bean = new ShopBusOrderSearch();

        /**
         * count, page and size are set independently, and nothing checks page against size or
         * count.
         */
        public Builder setCount(int count) {
            bean.count = count;
            return this;
        }

        public Builder setPage(int page) {
            bean.page = page;
            return this;
        }

        public Builder setSize(int size) {
            bean.size = size;
            return this;
        }

        /**
         * The list reference is kept as given, so the caller's list and getDatas share the same
         * elements.
         */
        public Builder setDatas(List<Data> datas) {
            bean.datas = datas;
            return this;
        }

        /**
         * This returns the single bean. Any later setter call on this Builder still changes it.
         */
        public ShopBusOrderSearch getBean() {
            return bean;
        }
    }
}
