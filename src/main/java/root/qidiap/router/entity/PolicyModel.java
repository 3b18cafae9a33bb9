/*
 * Decoded policy reply: a code to compare against the constants, msg, and an Obj holding
 * privContent text.
 */
package root.qidiap.router.entity;

public class PolicyModel {
    //请求返回码， 200：正常结果，0：请求失败，1：用户已存在
    public final static int SUCCESSCODE = 200;
    public final static int ERRORCODE = 0;
    public final static int USEREXISTCODE = 1;

   public int code;
   public String msg;
   public Obj obj;

    public static class Obj {
       public String privContent;
    }
}
