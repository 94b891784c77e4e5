/*
 * Carries the red-packet response: a string status and a DataBean wrapping the allRedPacket list,
 * where each entry has an order number, an id, money, a state and time text. Unlike the other
 * models there is no msg field, and the list sits one level deeper. Readers go through data and
 * then allRedPacket, and either can be null.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketModel implements Serializable {
    /**
     * status is a String, so compare it with equals.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The list of all packets in the order given. It may be null.
         */
        private List<AllRedPacketBean> allRedPacket;

        public List<AllRedPacketBean> getAllRedPacket() {
            return allRedPacket;
        }

        public void setAllRedPacket(List<AllRedPacketBean> allRedPacket) {
            this.allRedPacket = allRedPacket;
        }

        public static class AllRedPacketBean implements Serializable {
            /**
             * Links the packet to an order serial number kept as text.
             */
            private String order_sn;
            private int redpacket_id;
            /**
             * The money is text, and only a caller parses it.
             */
            private String redpacket_money;
            /**
             * The state is an int with no fixed set of values here. It reads 0 when unset.
             */
            private int redpacket_state;
            /**
             * The time arrives as ready display text, and no date parsing is done.
             */
            private String redpacket_time_str;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getRedpacket_id() {
                return redpacket_id;
            }

            public void setRedpacket_id(int redpacket_id) {
                this.redpacket_id = redpacket_id;
            }

            public String getRedpacket_money() {
                return redpacket_money;
            }

            public void setRedpacket_money(String redpacket_money) {
                this.redpacket_money = redpacket_money;
            }

            public int getRedpacket_state() {
                return redpacket_state;
            }

            public void setRedpacket_state(int redpacket_state) {
                this.redpacket_state = redpacket_state;
            }

            public String getRedpacket_time_str() {
                return redpacket_time_str;
            }

            public void setRedpacket_time_str(String redpacket_time_str) {
                this.redpacket_time_str = redpacket_time_str;
            }
        }
    }
}
