/*
 * Wraps a three-argument function as an element, which NotFunctionElementCheck rejects.
 */
package app.context.elements

import app.inspector.BaseElement

class FunctionElement(val function: Function3<Any?, Any?, Any?, Any?>) : BaseElement(), Element
