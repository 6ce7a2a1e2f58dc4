// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4'), RED('c'), GOLD('6'), YELLOW('e'), GREEN('a'), AQUA('b'), GRAY('7'), WHITE('f'),
    DARK_PURPLE('5'), LIGHT_PURPLE('d'), BOLD('l'), RESET('r');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String stripFormatting(String text) {
        // Unlike Minecraft, strips § before any character.
        return text.replaceAll("\u00a7.", "");
    }
}
