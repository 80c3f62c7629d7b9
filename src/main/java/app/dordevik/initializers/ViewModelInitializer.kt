/*
 * Turns an integer index into one newly built view model object, returned as Any from a
 * one-argument function. invoke does the dispatch. Each branch casts one component field's `a`
 * member to a concrete factory type and builds an initial state, mostly from the shared V8.d_2.b
 * value. It then calls get() on that factory's providers and casts every result before passing it
 * positionally to the constructor. Branch 4 also reads a current state value through
 * parentComponent.M, and branch 11 uses one provider plus constants. The class keeps no cache, so
 * each call constructs a new state and a new instance.
 */
package app.dordevik.initializers

import C8.N_2
import C8.P_2
import C8.v_2
import H8.V_2
import H8.X_2
import Id.t0_2
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest.Pane
import kotlin.jvm.internal.Lambda
import app.dordevik.session.A0_2
import app.dordevik.session.B0_2
import app.dordevik.session.W_2
import app.dordevik.session.a0_2
import app.dordevik.session.j0_2
import app.dordevik.session.m0_2
import app.dordevik.session.n0
import app.dordevik.session.v0_2
import app.dordevik.session.x0_2
import app.dordevik.session.z0_2

/**
 * Builds the view model selected by [factoryIndex]: each branch creates the
 * screen's initial state and pulls the remaining constructor arguments from
 * the providers of the matching factory in [parentComponent].
 */
class ViewModelInitializer(
    @JvmField val parentComponent: o8.a_2,
    @JvmField val factoryIndex: Int,
) : Lambda<Any>(1), ud.c_2<q2.c_2, Any> {
    /**
     * Selects the branch by factoryIndex and returns what that branch constructs. Every `as` cast
     * is checked at run time, so a component field holding another factory type, or a provider
     * yielding another type, throws ClassCastException only when this branch runs.
     */
    override fun invoke(receiver: q2.c_2): Any =
        when (factoryIndex) {
            0 -> {
                // If Y0.a holds anything but a P_2, this cast throws before the initial state is
                // built or any provider is touched.
                val factory = parentComponent.Y0.a as P_2
                val placeholder = V8.d_2.b
                // The same V8.d_2.b value fills the first two slots, and the third slot starts as
                // null.
                val initialState =
                    v_2(
                        placeholder,
                        placeholder,
                        null,
                    )
                // Every dependency below comes from this one holder; the component is only used to
                // reach it.
                val providers = factory.a
                // Providers are read in the order a, c, d, g, h, i, j, b, e, f, k, l, so a
                // provider's letter says nothing about its constructor position; the local names
                // record the position instead.
                val nativeAuthFlowCoordinator = (providers.a as gd.a_2<*>).get() as app.dordevik.session.Q_2
                val thirdArgument = (providers.c as gd.a_2<*>).get() as l8.v_2
                val fourthArgument = (providers.d as gd.a_2<*>).get() as W8.K_2
                // Wrapper types differ from slot to slot (N9.o_2, W8.e_2, p8.e_2, Y9.B_2, K8.s_2,
                // gd.a_2), so each cast must name the wrapper the factory stores in that field, or
                // it throws.
                val fifthArgument = (providers.g as N9.o_2).get() as Y8.r_2
                val sixthArgument = (providers.h as W8.e_2).get() as p8.t_2
                val seventhArgument = (providers.i as p8.e_2).get() as z0_2
                val eighthArgument = (providers.j as Y9.B_2).get() as B0_2
                val ninthArgument = (providers.b as p8.e_2).get() as app.dordevik.session.C_2
                val tenthArgument = (providers.e as gd.a_2<*>).get() as R8.G_2
                val eleventhArgument = (providers.f as gd.a_2<*>).get() as P7.d_2
                val twelfthArgument = (providers.k as W8.e_2).get() as p8.a_2
                val thirteenthArgument = (providers.l as K8.s_2).get() as K8.r_2
                // Arguments are positional: the initial state comes first, then the twelve
                // provider results in the order the locals are numbered.
                N_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                    tenthArgument,
                    eleventhArgument,
                    twelfthArgument,
                    thirteenthArgument,
                )
            }

            // Index 1 builds the twelve-argument D8.B_2 from the factory in Z0, with an initial
            // state of three placeholder slots.
            1 -> {
                val factory = parentComponent.Z0.a as D8.C_2
                val placeholder = V8.d_2.b
                val initialState =
                    D8.l_2(
                        placeholder,
                        placeholder,
                        placeholder,
                    )
                val providers = factory.a
                // Providers a, b, d, e and k are called without a wrapper cast because their
                // declared type already exposes get(); only their result is cast, while the other
                // providers need the wrapper cast first.
                val nativeAuthFlowCoordinator = providers.a.get() as app.dordevik.session.Q_2
                val thirdArgument = providers.b.get() as l8.v_2
                val fourthArgument = (providers.c as p8.e_2).get() as app.dordevik.session.C_2
                val fifthArgument = (providers.f as Y9.B_2).get() as A0_2
                val sixthArgument = providers.d.get() as W8.K_2
                val seventhArgument = (providers.g as Y9.B_2).get() as p8.o_2
                val eighthArgument = (providers.h as p8.e_2).get() as z0_2
                val ninthArgument = (providers.i as W8.e_2).get() as p8.x_2
                val tenthArgument = (providers.j as W8.e_2).get() as app.dordevik.session.I_2
                val eleventhArgument = providers.e.get() as R8.G_2
                val twelfthArgument = providers.k.get() as P7.d_2
                // The fifth slot takes provider f and the sixth takes provider d, so letter order
                // and argument order differ here as well.
                D8.B_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                    tenthArgument,
                    eleventhArgument,
                    twelfthArgument,
                )
            }

            // Index 2 builds the nine-argument E8.y_2 from o0; here the coordinator comes from
            // provider b, not from a as in indexes 0 and 1.
            2 -> {
                val factory = parentComponent.o0.a as E8.A_2
                val placeholder = V8.d_2.b
                val initialState =
                    E8.n_2(
                        placeholder,
                        placeholder,
                    )
                val providers = factory.a
                val nativeAuthFlowCoordinator = (providers.b as gd.a_2<*>).get() as app.dordevik.session.Q_2
                // Provider g uses the O9.j wrapper, the same wrapper index 10 uses to obtain W_2.
                val thirdArgument = (providers.g as O9.j).get() as W_2
                val fourthArgument = (providers.c as gd.a_2<*>).get() as W8.M_2
                val fifthArgument = (providers.h as Y9.B_2).get() as B0_2
                val sixthArgument = (providers.d as gd.a_2<*>).get() as l8.v_2
                val seventhArgument = (providers.i as p8.e_2).get() as app.dordevik.session.C_2
                val eighthArgument = (providers.e as gd.a_2<*>).get() as R8.G_2
                val ninthArgument = (providers.f as gd.a_2<*>).get() as P7.d_2
                E8.y_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                )
            }

            // Index 3 builds the five-argument F8.g_2 from q0. Unlike most branches, the
            // coordinator is the last argument and the C_2 result is second, so positions cannot
            // be copied from other branches.
            3 -> {
                val factory = parentComponent.q0.a as F8.h_2
                val placeholder = V8.d_2.b
                val initialState =
                    F8.b_2(
                        placeholder,
                        placeholder,
                    )
                val providers = factory.a
                val secondArgument = (providers.d as p8.e_2).get() as app.dordevik.session.C_2
                val thirdArgument = (providers.e as gd.a_2<*>).get() as W8.M_2
                val fourthArgument = (providers.k as gd.a_2<*>).get() as l8.v_2
                // Only providers d, e, k and n of this holder are read.
                val nativeAuthFlowCoordinator = (providers.n as gd.a_2<*>).get() as app.dordevik.session.Q_2
                F8.g_2(
                    initialState,
                    secondArgument,
                    thirdArgument,
                    fourthArgument,
                    nativeAuthFlowCoordinator,
                )
            }

            // Index 4 has no separate factory local: it first reads the current value of a state
            // holder reached through M, then takes its dependencies from the factory in Q0.
            4 -> {
                parentComponent
                    .let { component ->
                        val parentState =
                            ((component.M.get() as V8.y_2).f.d as t0_2<*>).value as V8.g_2
                        val placeholder = V8.d_2.b
                        // Seven slots: placeholders at positions 1, 4 and 5, nulls at 2, 3 and 6,
                        // and the j field of the state read above in the last slot.
                        val initialState =
                            H8.x_2(
                                placeholder,
                                null,
                                null,
                                placeholder,
                                placeholder,
                                null,
                                parentState.j,
                            )
                        // The providers come from Q0, a different component field than the M
                        // holder used for the state read.
                        val providers = (component.Q0.a as X_2).a
                        val nativeAuthFlowCoordinator = (providers.a as gd.a_2<*>).get() as app.dordevik.session.Q_2
                        val thirdArgument = (providers.e as W8.e_2).get() as app.dordevik.session.F_2
                        val fourthArgument = (providers.f as M9.h_2).get() as c9.i_2
                        val fifthArgument = (providers.b as gd.a_2<*>).get() as l8.v_2
                        val sixthArgument = (providers.g as p8.e_2).get() as app.dordevik.session.C_2
                        val seventhArgument = (providers.c as gd.a_2<*>).get() as R8.G_2
                        val eighthArgument = (providers.d as gd.a_2<*>).get() as P7.d_2
                        val ninthArgument = (providers.h as K8.s_2).get() as K8.r_2
                        // The tenth argument is fetched inline from provider i. Kotlin evaluates
                        // arguments left to right, so it is requested after all the locals above.
                        V_2(
                            initialState,
                            nativeAuthFlowCoordinator,
                            thirdArgument,
                            fourthArgument,
                            fifthArgument,
                            sixthArgument,
                            seventhArgument,
                            eighthArgument,
                            ninthArgument,
                            (providers.i as N9.o_2).get() as H8.a_2,
                        )
                    }
            }

            // Index 5 builds the thirteen-argument I8.z_2 from V0, with provider wrappers of seven
            // types: gd.a_2, p8.e_2, Y9.B_2, W8.e_2, T7.a_2, P9.a_2 and O9.j.
            5 -> {
                val factory = parentComponent.V0.a as I8.A_2
                val placeholder = V8.d_2.b
                val initialState =
                    I8.i_2(
                        placeholder,
                        placeholder,
                    )
                val providers = factory.a
                val nativeAuthFlowCoordinator = (providers.a as gd.a_2<*>).get() as app.dordevik.session.Q_2
                val thirdArgument = (providers.b as p8.e_2).get() as app.dordevik.session.C_2
                val fourthArgument = (providers.g as Y9.B_2).get() as p8.o_2
                val fifthArgument = (providers.h as W8.e_2).get() as app.dordevik.session.J_2
                val sixthArgument = (providers.c as gd.a_2<*>).get() as R8.G_2
                val seventhArgument = (providers.d as gd.a_2<*>).get() as l8.v_2
                val eighthArgument = (providers.i as T7.a_2).get() as app.dordevik.session.H_2
                val ninthArgument = (providers.e as gd.a_2<*>).get() as P7.d_2
                val tenthArgument = (providers.j as P9.a_2).get() as n0
                val eleventhArgument = (providers.k as W8.e_2).get() as j0_2
                val twelfthArgument = (providers.f as gd.a_2<*>).get() as W8.K_2
                // The last argument, from provider l, is fetched inline after the twelve locals
                // have been read.
                I8.z_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                    tenthArgument,
                    eleventhArgument,
                    twelfthArgument,
                    (providers.l as O9.j).get() as m0_2,
                )
            }

            // Index 6 builds the thirteen-argument J8.u_2 from W0 with every dependency fetched
            // inline. Since arguments are evaluated left to right, providers are called in the
            // order a, c, d, g, b, h, e, i, j, k, f, l. Moving a line changes both the call order
            // and the constructor position.
            6 -> {
                val factory = parentComponent.W0.a as J8.v_2
                val placeholder = V8.d_2.b
                val initialState =
                    J8.i_2(
                        placeholder,
                        placeholder,
                    )
                val providers = factory.a
                J8.u_2(
                    initialState,
                    (providers.a as gd.a_2<*>).get() as app.dordevik.session.Q_2,
                    (providers.c as gd.a_2<*>).get() as l8.v_2,
                    (providers.d as gd.a_2<*>).get() as W8.K_2,
                    (providers.g as Y9.B_2).get() as A0_2,
                    (providers.b as p8.e_2).get() as app.dordevik.session.C_2,
                    (providers.h as Y9.B_2).get() as p8.o_2,
                    (providers.e as gd.a_2<*>).get() as W8.d_2,
                    (providers.i as W8.e_2).get() as app.dordevik.session.J_2,
                    (providers.j as W8.e_2).get() as p8.x_2,
                    (providers.k as H8.g_2).get() as v0_2,
                    (providers.f as gd.a_2<*>).get() as R8.G_2,
                    (providers.l as gd.a_2<*>).get() as P7.d_2,
                )
            }

            // Index 7 builds the six-argument M8.g_2 from I0, whose initial state has a single
            // slot; the D_2 result comes second and the coordinator third.
            7 -> {
                val factory = parentComponent.I0.a as M8.h_2
                val placeholder = V8.d_2.b
                val initialState = M8.b_2(placeholder)
                val providers = factory.a
                // Only providers e, k, n, p and q of this holder are read.
                val secondArgument = (providers.e as W8.e_2).get() as app.dordevik.session.D_2
                val nativeAuthFlowCoordinator = (providers.k as gd.a_2<*>).get() as app.dordevik.session.Q_2
                val fourthArgument = (providers.n as gd.a_2<*>).get() as l8.v_2
                val fifthArgument = (providers.p as gd.a_2<*>).get() as R8.G_2
                val sixthArgument = (providers.q as gd.a_2<*>).get() as P7.d_2
                M8.g_2(
                    initialState,
                    secondArgument,
                    nativeAuthFlowCoordinator,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                )
            }

            // Index 8 builds the seven-argument N8.t_2 from D0. Its providers are read inline in
            // plain a-to-f order, which here matches argument order, and the coordinator from f is
            // placed last.
            8 -> {
                val factory = parentComponent.D0.a as N8.u_2
                val placeholder = V8.d_2.b
                val initialState =
                    N8.m_2(
                        placeholder,
                        placeholder,
                    )
                val providers = factory.a
                N8.t_2(
                    initialState,
                    (providers.a as W8.e_2).get() as p8.x_2,
                    (providers.b as p8.e_2).get() as app.dordevik.session.C_2,
                    (providers.c as gd.a_2<*>).get() as W8.M_2,
                    (providers.d as gd.a_2<*>).get() as l8.v_2,
                    (providers.e as gd.a_2<*>).get() as P7.d_2,
                    (providers.f as gd.a_2<*>).get() as app.dordevik.session.Q_2,
                )
            }

            // Index 9 builds the twelve-argument r8.x_2 from k0.
            9 -> {
                val factory = parentComponent.k0.a as r8.y_2
                val placeholder = V8.d_2.b
                // Six slots: placeholders at 1, 2 and 4, true at 3, the id.v_2.d value at 5 and
                // null at 6.
                val initialState =
                    r8.h_2(
                        placeholder,
                        placeholder,
                        true,
                        placeholder,
                        id.v_2.d,
                        null,
                    )
                // Providers a, b, d, e and i are used without wrapper casts; c, f, g, h, j and k
                // each need one before get().
                val providers = factory.a
                val nativeAuthFlowCoordinator = providers.a.get() as app.dordevik.session.Q_2
                val thirdArgument = providers.b.get() as l8.v_2
                val fourthArgument = providers.d.get() as W8.K_2
                val fifthArgument = (providers.f as H8.g_2).get() as v0_2
                val sixthArgument = (providers.g as W8.e_2).get() as x0_2
                val seventhArgument = (providers.c as p8.e_2).get() as app.dordevik.session.C_2
                val eighthArgument = providers.e.get() as R8.G_2
                val ninthArgument = (providers.h as N9.o_2).get() as Y8.r_2
                val tenthArgument = providers.i.get() as P7.d_2
                val eleventhArgument = (providers.j as W8.e_2).get() as a0_2
                val twelfthArgument = (providers.k as K8.s_2).get() as K8.r_2
                r8.x_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                    tenthArgument,
                    eleventhArgument,
                    twelfthArgument,
                )
            }

            // Index 10 builds the nine-argument t8.g_2 from F0 with a single-slot initial state.
            // It reads the same provider letters as index 2, but the positions differ: M_2 comes
            // before W_2 here and G_2 before C_2, so arguments cannot be copied between the two
            // branches.
            10 -> {
                val factory =
                    (parentComponent.F0.a as t8.h_2)
                val placeholder =
                    V8.d_2.b
                val initialState =
                    t8.b_2(
                        placeholder,
                    )
                val providers = factory.a
                val nativeAuthFlowCoordinator =
                    (providers.b as gd.a_2<*>).get() as app.dordevik.session.Q_2
                val thirdArgument =
                    (providers.c as gd.a_2<*>).get() as W8.M_2
                val fourthArgument =
                    (providers.g as O9.j).get() as W_2
                val fifthArgument =
                    (providers.d as gd.a_2<*>).get() as l8.v_2
                val sixthArgument =
                    (providers.h as W8.e_2).get() as p8.x_2
                val seventhArgument = (providers.e as gd.a_2<*>).get() as R8.G_2
                val eighthArgument =
                    (providers.i as p8.e_2).get() as app.dordevik.session.C_2
                val ninthArgument =
                    (providers.f as gd.a_2<*>).get() as P7.d_2
                t8.g_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                )
            }

            // Index 11 builds no placeholder state: its state holds a Pane value, false and 30,
            // and only one provider of the A0 factory is read.
            11 -> {
                val factory = parentComponent.A0.a as u8.d_2
                // The Pane is member g reached through the u8.c_2 type name, the same type
                // constructed below.
                val pane: Pane = u8.c_2.g
                val initialState =
                    L8.G_2(
                        pane,
                        false,
                        30,
                    )
                val nativeAuthFlowCoordinator = (factory.a.e as gd.a_2<*>).get() as app.dordevik.session.Q_2
                // The coordinator is passed by name, and any further constructor parameters are
                // not supplied in this call.
                u8.c_2(
                    initialState,
                    nativeAuthFlowCoordinator = nativeAuthFlowCoordinator,
                )
            }

            // Index 12 builds the nine-argument w8.v_2 from the factory in T.
            12 -> {
                val factory =
                    (parentComponent.T.a as w8.w_2)
                val placeholder = V8.d_2.b
                // Four slots: placeholders at 1 and 3, the id.t_2.d value at 2 and null at 4.
                val initialState =
                    w8.g_2(
                        placeholder,
                        id.t_2.d,
                        placeholder,
                        null,
                    )
                val providers =
                    factory.a
                // Provider b supplies the coordinator and f the p8.a_2 third argument; the
                // remaining letters (i, c, d, g, e, h) follow constructor position, not
                // alphabetical order.
                val nativeAuthFlowCoordinator =
                    (providers.b as gd.a_2<*>).get() as app.dordevik.session.Q_2
                val thirdArgument =
                    (providers.f as W8.e_2).get() as p8.a_2
                val fourthArgument =
                    (providers.i as p8.e_2).get() as app.dordevik.session.C_2
                val fifthArgument =
                    (providers.c as gd.a_2<*>).get() as R8.G_2
                val sixthArgument =
                    (providers.d as gd.a_2<*>).get() as l8.v_2
                val seventhArgument =
                    (providers.g as N9.o_2).get() as Y8.r_2
                val eighthArgument =
                    (providers.e as gd.a_2<*>).get() as P7.d_2
                val ninthArgument =
                    (providers.h as K8.s_2).get() as K8.r_2
                w8.v_2(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                    eighthArgument,
                    ninthArgument,
                )
            }

            else -> {
                // Every index not matched above lands here, so 13, 100 or -1 all build y8.j; an
                // out-of-range factoryIndex yields this view model and raises no error.
                val factory = (parentComponent.K0.a as y8.l_2)
                val placeholder = V8.d_2.b
                val initialState = y8.d_2(
                    placeholder,
                )
                // All six providers are used without wrapper casts and are read a to f, matching
                // constructor order one to one.
                val providers = factory.a
                val nativeAuthFlowCoordinator = providers.a.get() as app.dordevik.session.Q_2
                val thirdArgument = providers.b.get() as app.dordevik.session.C_2
                val fourthArgument = providers.c.get() as W8.s_2
                val fifthArgument = providers.d.get() as l8.v_2
                val sixthArgument = providers.e.get() as R8.G_2
                val seventhArgument = providers.f.get() as P7.d_2
                y8.j(
                    initialState,
                    nativeAuthFlowCoordinator,
                    thirdArgument,
                    fourthArgument,
                    fifthArgument,
                    sixthArgument,
                    seventhArgument,
                )
            }
        }
}
