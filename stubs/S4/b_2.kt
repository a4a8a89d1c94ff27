// Stand-in: the crash-reporting SDK's core (not served) under the short name the code uses.
package S4

interface b_2
