/*
 * Mutable holder for one purchase request from the game: order number, product id, count, cash
 * amount and two callback strings, read and written through plain getters and setters, with
 * toString for logging.
 */
package com.garlatra.ycsdk.gameinfo;

/**
 * 游戏下单信息：游戏订单号、商品、数量、金额、回调地址与透传信息。
 */
public class GamePayInfo {

    private String gameOrderNo;
    private String gameProductId;
    /**
     * Unlike the String fields, these two ints default to 0 rather than null, so an amount that
     * was never set looks the same as an explicit zero.
     */
    private int gameCount;
    private int gameCash;
    private String gameCallbackUrl;
    private String gameCallbackInfo;

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getGameCash() {
        return gameCash;
    }

    public void setGameCash(int gameCash) {
        this.gameCash = gameCash;
    }

    public String getGameCallbackUrl() {
        return gameCallbackUrl;
    }

    public void setGameCallbackUrl(String gameCallbackUrl) {
        this.gameCallbackUrl = gameCallbackUrl;
    }

    public String getGameCallbackInfo() {
        return gameCallbackInfo;
    }

    public void setGameCallbackInfo(String gameCallbackInfo) {
        this.gameCallbackInfo = gameCallbackInfo;
    }

    @Override
    public String toString() {
        // Unset String fields print as "null", and every field is included, callback info too.
        return "GamePayInfo{gameOrderNo=" + gameOrderNo + ", gameProductId=" + gameProductId
                + ", gameCount=" + gameCount + ", gameCash=" + gameCash
                + ", gameCallbackUrl=" + gameCallbackUrl + ", gameCallbackInfo=" + gameCallbackInfo + "}";
    }
}
