// Stand-in: DialogFragment under the short name the code uses.
package androidx.fragment.app

typealias o_2 = DialogFragment
