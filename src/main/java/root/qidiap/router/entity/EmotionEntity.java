/*
 * Holds one image record: a uid, a big_url address and a format string. It derives a local file
 * name from uid and format. All three fields start as empty strings rather than null.
 */
package root.qidiap.router.entity;

public final class EmotionEntity {
    private String uid = "";
    private String big_url = "";
    private String format = "";

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getBig_url() {
        return this.big_url;
    }

    public final void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public final String getFormat() {
        return this.format;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    /**
     * Only the ending of format matters: gif gives uid.gif, jpg or jpeg give uid.jpg, and anything
     * else gives uid.png, including a null or empty format. For example, uid a1 with format
     * image/jpeg yields a1.jpg.
     */
    public final String getImgName() {
        String format;
        if (this.format != null && this.format.endsWith("gif")) {
            format = String.format("%s.gif", this.uid);
        } else if (this.format != null && this.format.endsWith("jpg")) {
            format = String.format("%s.jpg", this.uid);
        } else if (this.format != null && this.format.endsWith("jpeg")) {
            format = String.format("%s.jpg", this.uid);
        } else {
            format = String.format("%s.png", this.uid);
        }

        return format;
    }
}
