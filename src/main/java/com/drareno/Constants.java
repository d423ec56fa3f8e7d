/*
 * Declares an empty final class with no fields or methods.
 */
package com.drareno;

public final class Constants {
}
