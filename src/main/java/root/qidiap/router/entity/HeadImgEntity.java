/*
 * Describes one picture entry: either an imgid with a thumb string, or a local resId. It also
 * carries an isEmotion flag and derives a png file name from whichever identifier is set. The
 * strings start empty rather than null.
 */
package root.qidiap.router.entity;

import java.io.Serializable;

public final class HeadImgEntity implements Serializable {
    private String imgid = "";
    private String thumb = "";
    private int resId;
    private boolean isEmotion;

    public final String getImgid() {
        return this.imgid;
    }

    public final void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final int getResId() {
        return this.resId;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final boolean isEmotion() {
        return this.isEmotion;
    }

    public final void setEmotion(boolean isEmotion) {
        this.isEmotion = isEmotion;
    }

    /**
     * A non-empty imgid wins, so imgid ab gives ab.png. When imgid is null or empty, resId is used
     * instead, so resId 7 gives 7.png. The extension is always png.
     */
    public final String getImgName() {
        String imgName;
        CharSequence imgid = this.imgid;
        if (imgid == null || imgid.length() == 0) {
            imgName = String.format("%d.png", this.resId);
        } else {
            imgName = String.format("%s.png", this.imgid);
        }

        return imgName;
    }
}
