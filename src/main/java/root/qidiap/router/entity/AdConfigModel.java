/*
 * Holds one decoded config reply. It carries a status code to compare against the three constants,
 * a message, a string-to-string map of values and two int flags, all reached only through getters
 * and setters.
 */
package root.qidiap.router.entity;

import java.util.Map;

public class AdConfigModel {
    //请求返回码， 200：正常结果，0：请求失败，1：用户已存在
    public final static int SUCCESSCODE = 200;
    public final static int ERRORCODE = 0;
    public final static int USEREXISTCODE = 1;

    private int closeAd;
    private int code;
    private String msg;
    /**
     * Key-value payload of the reply. It is null until setObj is called, and getObj returns the
     * stored map itself.
     */
    private Map<String,String> obj;
    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
