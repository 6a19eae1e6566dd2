/*
 * Summarises the sign-in state for a week: the current week label, a count, a per-day record list
 * and a flag for today. Each day entry carries its date, a signed-in flag, a weekday string and an
 * int value, with one field mapped to a different JSON key through Gson. The count, the record
 * list and the today flag are stored separately, so nothing keeps them consistent with one
 * another.
 */
package com.fenvolin.user.core.net.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignStateInfo implements Serializable {
    /**
     * Pinned so that previously serialized instances stay readable after compatible changes; a new
     * number makes them fail to deserialize.
     */
    private static final long serialVersionUID = 2233266210850313325L;
    private String currentWeek;
    /**
     * Not derived from signInRecord; a count of 3 can sit beside a record holding any number of
     * signed-in days.
     */
    private int signInCount;
    /**
     * May be null when absent; nothing here substitutes an empty list.
     */
    private List<DaySignState> signInRecord;
    private boolean todaySignIn;

    public String getCurrentWeek() {
        return currentWeek;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public List<DaySignState> getSignInRecord() {
        return signInRecord;
    }

    public boolean isTodaySignIn() {
        return todaySignIn;
    }

    public void setCurrentWeek(String currentWeek) {
        this.currentWeek = currentWeek;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    public void setSignInRecord(List<DaySignState> signInRecord) {
        this.signInRecord = signInRecord;
    }

    public void setTodaySignIn(boolean todaySignIn) {
        this.todaySignIn = todaySignIn;
    }

    public static class DaySignState implements Serializable {
        private String date;
        private boolean signIn;

        /**
         * Gson reads and writes this field under the JSON key "week", so renaming the Java field
         * leaves the wire format unchanged, but editing the annotation changes the key.
         */
        @SerializedName("week")
        private String weekDayIndex;

        /**
         * With Gson's default naming, this field is matched to the JSON key "socre" exactly as
         * spelled, and the accessors carry the same spelling.
         */
        private int socre;

        public String getDate() {
            return date;
        }

        public int getSocre() {
            return socre;
        }

        public String getWeekDayIndex() {
            return weekDayIndex;
        }

        public boolean isSignIn() {
            return signIn;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSignIn(boolean signIn) {
            this.signIn = signIn;
        }

        public void setSocre(int socre) {
            this.socre = socre;
        }

        public void setWeekDayIndex(String weekDayIndex) {
            this.weekDayIndex = weekDayIndex;
        }
    }
}
