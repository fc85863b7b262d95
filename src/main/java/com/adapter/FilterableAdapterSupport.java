/*
 * Declares an empty package-private class that has no members.
 */
package com.adapter;

class FilterableAdapterSupport {
}
