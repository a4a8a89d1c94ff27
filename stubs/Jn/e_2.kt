// Stand-in: a library's class marker annotation (no arguments) under the short name the code uses on its views.
package Jn

@Target(AnnotationTarget.CLASS)
annotation class e_2
