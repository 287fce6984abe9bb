/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package org.lanrovel.radioandernach;

public class plistener {
}
