/*
 * Empty package-private class with no members.
 */
package com.dalneno.lbs;

class LocationHelper {
}
