/*
 * Mirrors a verification result: auth details, an in_time value, the request time, a list of
 * today's and tomorrow's start and end times as text, and tips to show.
 */
package com.melrevan.up7723.sdk.verify.bean;

import java.util.List;

public class VerifyBean {
    public AuthBean auth;
    public int in_time;
    public long request_time;
    public List<ExpireBean> expire;
    public String tips;

    public static class AuthBean {
        public int is_adult;
        public String birthday;
        public int is_unlimited;

        /**
         * Only the value 1 counts as unlimited; 0 or any other number does not.
         */
        public boolean isUnlimited() {
            return is_unlimited == 1;
        }
    }

    public static class ExpireBean {
        public TimeBean today;
        public TimeBean tomorrow;
    }

    public static class TimeBean {
        public String start_time;
        public String end_time;
    }
}
