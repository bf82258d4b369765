/*
 * Holds eleven public static int fields that the static initializer sets to fixed values once,
 * when the class is first initialized. The class is abstract and the fields are not final, so
 * other code may reassign them.
 */
package app.resources;

public abstract class IconResources {
    public static int iconId1;
    public static int iconId10;
    public static int iconId11;
    public static int iconId2;
    public static int iconId3;
    public static int iconId4;
    public static int iconId5;
    public static int iconId6;
    public static int iconId7;
    public static int iconId8;
    public static int iconId9;

    static {
        iconId1 = 2131230880;
        iconId2 = 2131230927;
        iconId3 = 2131230946;
        iconId4 = 2131230948;
        iconId5 = 2131230956;
        iconId6 = 2131230957;
        iconId7 = 2131230958;
        iconId8 = 2131230967;
        iconId9 = 2131230968;
        iconId10 = 2131230970;
        iconId11 = 2131230993;
    }
}
