package app.concurrent;

/**
 * The handle of a completion callback registered on a job (FunctionAdapter's kind-3 constructor
 * takes it and does not keep it).
 */
public interface JobHandle {
}
