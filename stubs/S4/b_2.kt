// Stand-in: the crash-reporting SDK's core (the served SDK holds no class under this short name) under the short name the code uses.
package S4

interface b_2
