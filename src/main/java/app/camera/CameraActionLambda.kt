/*
 * Carries out one of four camera actions for a CameraFragment on a camera provider, chosen by
 * __case. Cases 0 and 2 probe which lens selector the provider accepts, store the chosen value in
 * lensFacing, and then rebind through CameraFragment.bindCameraUseCases. Case 1 closes the
 * provider and shuts down the fragment's executor. The last case detaches the fragment's single
 * use case from every camera in the provider's repository. The local s starts at 0 and ends up
 * holding either the chosen lens value or the camera mode.
 */
package app.camera

import D.p0_2
import D.p_2
import R.d_2
import java.util.Arrays
import java.util.HashMap

/**
 * The fragment is shared: the branches read and write its lensFacing, useBackCamera, handler,
 * cameraExecutor and useCase.
 */
class CameraActionLambda(
    val caller: CameraFragment,
    val __case: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        var s = 0
        when (__case) {
            0 -> {
                val cameraProvider = p1 as d_2
                val e = caller
                // Switches to the other lens; when it is missing, falls back to whichever lens is available.
                run l1@{
                    // A selector is treated as unavailable when d() throws
                    // IllegalArgumentException. Success with p_2.b leaves s at 0, and success with
                    // p_2.c sets s to 1. So lensFacing 1 becomes 0 when b works, and lensFacing 0
                    // becomes 1 when c works. If neither selector works, s ends as 1.
                    if (e.lensFacing == 1) {
                        val selector = p_2.b
                        try {
                            selector.d(cameraProvider.d.a.n())
                            return@l1
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                    run l2@{
                        if (e.lensFacing == 0) {
                            val selector = p_2.c
                            try {
                                selector.d(cameraProvider.d.a.n())
                                return@l2
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                        val selector = p_2.c
                        try {
                            selector.d(cameraProvider.d.a.n())
                        } catch (ignored: IllegalArgumentException) {
                            val fallback = p_2.b
                            try {
                                fallback.d(cameraProvider.d.a.n())
                                return@l1
                            } catch (ignoredAgain: IllegalArgumentException) {
                            }
                        }
                    }
                    s = 1
                }
                e.lensFacing = s
                CameraFragment.bindCameraUseCases(e, cameraProvider)
                return Unit
            }
            1 -> {
                val cameraProvider = p1 as d_2
                // The provider's c() runs before the executor is shut down; shutdown() does not
                // wait for queued tasks.
                cameraProvider.c()
                caller.cameraExecutor.shutdown()
                return Unit
            }
            2 -> {
                val cameraProvider = p1 as d_2
                val e = caller
                // Uses the preferred lens; when it is missing, posts a notice and uses lens 1.
                run l3@{
                    run l4@{
                        // With useBackCamera true and p_2.c accepted, s becomes 1 without a post.
                        // With it false and p_2.b accepted, s stays 0. Either failure posts the
                        // runnable and sets s to 1.
                        if (e.useBackCamera) {
                            val selector = p_2.c
                            try {
                                selector.d(cameraProvider.d.a.n())
                                return@l4
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                        if (!e.useBackCamera) {
                            val selector = p_2.b
                            try {
                                selector.d(cameraProvider.d.a.n())
                                return@l3
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                        e.handler.post(CameraRunnable(e, 1))
                    }
                    s = 1
                }
                e.lensFacing = s
                CameraFragment.bindCameraUseCases(e, cameraProvider)
                return Unit
            }
            else -> {
                val cameraProvider = p1 as d_2
                val useCase = caller.useCase
                // With no use case stored, nothing is unbound.
                if (useCase != null) {
                    val useCases = arrayOf<p0_2>(useCase)
                    l4.a_2.m()
                    val cameraX = cameraProvider.d
                    if (cameraX != null) {
                        val cameraFactory = cameraX.f
                            ?: throw IllegalStateException("CameraX not initialized yet.")
                        // s stays 0 when cameraX is null; a value of 2 stops the unbind before the
                        // lock is taken.
                        s = (cameraFactory.a as B.a_2).k
                    }
                    if (s == 2) {
                        throw UnsupportedOperationException("unbind usecase is not supported in concurrent camera mode, call unbindAll() first")
                    }
                    val repository = cameraProvider.c
                    val list = Arrays.asList(*useCases)
                    val lock = repository.e
                    // Each camera's emptiness is checked before and after v(list). H runs only
                    // when a camera goes from having use cases to having none. A camera whose only
                    // use case was this one triggers H, but one that was already empty does not.
                    synchronized(lock) {
                        for (key in (repository.k as HashMap<*, *>).keys) {
                            val camera = (repository.k as HashMap<*, *>)[key as R.a_2] as R.b_2
                            val empty = camera.s().isEmpty()
                            camera.v(list)
                            if (!empty && camera.s().isEmpty()) {
                                repository.H(camera.r())
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
