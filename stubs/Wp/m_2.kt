// Stand-in: greenrobot's Subscribe annotation under the short name the code uses.
package Wp

typealias m_2 = org.greenrobot.eventbus.Subscribe
