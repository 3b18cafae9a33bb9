/*
 * Exposes three view IDs from the generated R.id table as public constants for other packages.
 */
package app.ids;

import root.qidiap.router.R;

/**
     * 控件ID
     */
    public final class ResourceIds
    {
        public static final int firstResId = R.id.first_id;

        public static final int secondResId = R.id.second_id;

        public static final int thirdResId = R.id.third_id;

    }
