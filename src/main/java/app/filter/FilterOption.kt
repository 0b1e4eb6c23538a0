/*
 * Lets app.filter code name components.FilterOption from this package.
 */
package app.filter

typealias FilterOption = components.FilterOption
