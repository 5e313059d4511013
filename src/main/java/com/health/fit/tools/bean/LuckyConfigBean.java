/*
 * Groups a result code and message, a remaining count and three linked parts: a list of
 * LotteryItem entries, a list of WinnRecord entries and one LotteryRule. Every member is a public
 * field with a getter and setter, and the three reference fields stay null until set. LotteryItem
 * and LotteryRule are inner, non-static classes, so each instance is tied to an enclosing
 * LuckyConfigBean and is created as outer.new LotteryItem() rather than with a plain new.
 */
package com.health.fit.tools.bean;

import java.util.List;

public class LuckyConfigBean {

    public int code;
    public String msg;
    public int remainingTimes;

    public List<LotteryItem> lotteries;
    public List<WinnRecord> lotteryLogs;
    public LotteryRule lotteryRule;

    public int getCode() {
        return code;
    }

    public List<LotteryItem> getLotteries() {
        return lotteries;
    }

    public List<WinnRecord> getLotteryLogs() {
        return lotteryLogs;
    }

    public LotteryRule getLotteryRule() {
        return lotteryRule;
    }

    public String getMsg() {
        return msg;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLotteries(List<LotteryItem> lotteries) {
        this.lotteries = lotteries;
    }

    public void setLotteryLogs(List<WinnRecord> lotteryLogs) {
        this.lotteryLogs = lotteryLogs;
    }

    public void setLotteryRule(LotteryRule lotteryRule) {
        this.lotteryRule = lotteryRule;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }


    /**
     * Inner class: holding a LotteryItem keeps its enclosing LuckyConfigBean reachable, and code
     * that builds it reflectively must also supply the enclosing instance to the constructor.
     */
    public class LotteryItem {

        public int amount;
        public float angle;
        public boolean isGood;
        public int id;
        public String imgUrl;
        public boolean isPrize;//是不是得奖
        public String title;

        public int getAmount() {
            return amount;
        }

        public float getAngle() {
            return angle;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Reads the isGood field; under JavaBeans naming this pair, isGood and setGood, exposes a
         * property called good, not isGood.
         */
        public boolean isGood() {
            return isGood;
        }

        /**
         * Same naming as isGood: the boolean property seen through isPrize and setPrize is prize,
         * while the field keeps the is prefix.
         */
        public boolean isPrize() {
            return isPrize;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setGood(boolean good) {
            isGood = good;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPrize(boolean prize) {
            isPrize = prize;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Also an inner class, so a rule object needs an enclosing LuckyConfigBean just as LotteryItem
     * does.
     */
    public class LotteryRule {

        public String bgUrl;
        public String btUrl;
        public int id;
        public int luckDrawDeductAmout;
        public String rules;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getBtUrl() {
            return btUrl;
        }

        public int getId() {
            return id;
        }

        public int getLuckDrawDeductAmout() {
            return luckDrawDeductAmout;
        }

        public String getRules() {
            return rules;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setBtUrl(String btUrl) {
            this.btUrl = btUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLuckDrawDeductAmout(int luckDrawDeductAmout) {
            this.luckDrawDeductAmout = luckDrawDeductAmout;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }
    }
}
