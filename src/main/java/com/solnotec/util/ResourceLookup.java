/*
 * Turns resource names into integer ids within the app's own package through
 * Resources.getIdentifier, with one helper per resource type plus a fully qualified form. A null
 * context, or a name that does not exist, gives 0.
 */
package com.solnotec.util;

import android.content.Context;

/**
 * 资源和标识符转换辅助类
 */

public final class ResourceLookup {
    /*
     * 根据id-字符串获得id-int资源
     */
    public static int getIdResource(Context ctx, String name) {
        int result = 0;
        if (ctx != null) {
            // The type argument restricts the search, so the same name can resolve to different
            // ids under "id", "layout" or "string".
            result = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        }
        return result;
    }

    /*
     * 根据类型和名称字符串获得资源
     */
    private static int findResourceByName(Context ctx, String name, String type) {
        int result = 0;
        if (ctx != null) {
            // Builds the fully qualified form package:type/name, for example
            // "com.solnotec:drawable/logo" when the context's package is com.solnotec, so the type
            // and package arguments are passed as null.
            result = ctx.getResources().getIdentifier(ctx.getPackageName() + ":" + type + "/" + name, null, null);
        }
        return result;
    }

    /*
     * 根据layout-字符串获得资源
     */
    private static int getLayoutResource(Context ctx, String name) {
        int result = 0;
        if (ctx != null) {
            // The remaining helpers follow the same pattern and differ only in the type string.
            result = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
        }
        return result;
    }

    /*
     * 根据string-字符串获得资源
     */
    private static int getStringResource(Context ctx, String name) {
        int result = 0;
        if (ctx != null) {
            result = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        }
        return result;
    }

    /*
     * 根据drawable-字符串获得资源
     */
    private static int getDrawableResource(Context ctx, String name) {
        int result = 0;
        if (ctx != null) {
            result = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        }

        return result;
    }

    /*
     * 根据style-字符串获得资源
     */
    private static int getStyleResource(Context ctx, String name) {
        int result = 0;
        if (ctx != null) {
            result = ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
        }
        return result;
    }

    /*
     * 根据color-字符串获得资源
     */
    private static int getColorResource(Context ctx, String name) {
        int result = 0;
        if (ctx != null) {
            result = ctx.getResources().getIdentifier(name, "color", ctx.getPackageName());
        }
        return result;
    }
}
