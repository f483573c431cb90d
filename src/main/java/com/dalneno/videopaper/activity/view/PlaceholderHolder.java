/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package com.dalneno.videopaper.activity.view;

class PlaceholderHolder {
}
