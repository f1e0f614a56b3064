/*
 * Declares an empty utility class with no members.
 */
package com.player.util;

public class FileUtil {

}
