// Stand-in for LitePal's model base class (the LitePal ORM is not served by any registry here):
// save() writes the model's own fields to its table and sets its id.
package org.litepal.crud;

public abstract class LitePalSupport {

    /**
     * Inserts this object as a new row, or updates its row when the id field is > 0 and that row
     * exists. Sets the id field to the row id. Returns true on success.
     */
    public boolean save() {
        // Exceptions from the store propagate, whereas LitePal's save() catches them and returns
        // false.
        return ModelStore.save(this);
    }
}
