/*
 * A LitePalSupport subclass holding an id and a content string.
 */
package root.qidiap.router.entity;

import org.litepal.crud.LitePalSupport;

public class RecordModel extends LitePalSupport {
    public long id;
    public String content;
}
