package workcore;

/**
 * The result a worker returns.
 */
public class WorkResult {
}
