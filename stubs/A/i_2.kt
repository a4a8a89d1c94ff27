// Stand-in: the components' ComponentScope (Compose's RowScope) under the short name the code uses (the bottom sheet's action and button slots).
package A

typealias i_2 = component.compose.ComponentScope
