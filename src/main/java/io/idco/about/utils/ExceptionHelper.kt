/*
 * Declares an empty singleton object with no members or behavior.
 */
package io.idco.about.utils

object ExceptionHelper
