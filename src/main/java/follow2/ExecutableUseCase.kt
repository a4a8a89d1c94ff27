package follow2

import app.base.Launcher

/** A use case run with one input, giving one output. */
interface ExecutableUseCase<I, O> : Launcher<I, O>
