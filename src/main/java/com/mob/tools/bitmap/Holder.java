/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mob.tools.bitmap;

final class Holder {}
