/*
 * Holds a status string and the red packet granted on success, with its id and amount; redpacket
 * stays null until set, so check it before reading its fields.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class ShareSuccessModel implements Serializable {
    private String status;
    private RedpacketBean redpacket;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RedpacketBean getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(RedpacketBean redpacket) {
        this.redpacket = redpacket;
    }

    public static class RedpacketBean implements Serializable {
        private int id;
        /**
         * A float keeps about seven significant digits, so an amount such as 0.1 is stored
         * approximately and should be formatted before display.
         */
        private float money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }
}
