package com.cylelia.customjoin.extras;

/**
 * Text helpers for the listener's messages.
 */
public class TextUtil {
    
    /**
     * Turns the & colour and format codes (&0-&9, &a-&f, &k-&o, &r) into the section-sign codes
     * that ChatColor prints, so "&3Steve the awesome joined the game." becomes
     * "§3Steve the awesome joined the game.".
     */
    public static String colorizeText(String text) {
        return text.replaceAll("&([0-9a-fk-or])", "\u00A7$1"); // & followed by a code becomes § and the same code
    }
}
