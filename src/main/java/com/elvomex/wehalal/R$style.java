/*
 * Int identifiers for the app's style resources, one per style name. They are listed by name, so
 * the order of lines does not follow the values.
 */
package com.elvomex.wehalal;

public final class R$style {
    public static final int AlertDialog = 2131296261;
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int BaseDialog = 2131296262;
    public static final int DialogAnimation = 2131296263;
    public static final int PopupAnimation = 2131296259;
    public static final int loading_dialog = 2131296258;
    public static final int spinner_style = 2131296260;
}
