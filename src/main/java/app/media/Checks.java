/*
 * Null and equality checks. Parameter checks throw NullPointerException naming the parameter, and
 * expression checks throw IllegalStateException naming the expression. Each shorter-named variant
 * only forwards to one of these.
 */
package app.media;

/**
 * Null and equality checks used across the app. A failed check throws, naming what was null.
 */
public final class Checks
{
    private Checks()
    {
    }

    public static void checkParameterIsNotNull( Object value, String name )
    {
        if( value == null )
        {
            throw new NullPointerException( "Parameter specified as non-null is null: " + name );
        }
    }

    public static void checkParameterNotNull( Object value, String name )
    {
        checkParameterIsNotNull( value, name );
    }

    public static void checkNotNullParameter( Object value, String name )
    {
        checkParameterIsNotNull( value, name );
    }

    /**
     * Throws with no message, so the failing value can be found only from the stack trace.
     */
    public static void checkNotNull( Object value )
    {
        if( value == null )
        {
            throw new NullPointerException();
        }
    }

    public static void requireNonNull( Object value )
    {
        checkNotNull( value );
    }

    /**
     * Unlike the parameter checks, a null here gives IllegalStateException: for expression
     * "result" the message is "result must not be null".
     */
    public static void checkExpressionValueIsNotNull( Object value, String expression )
    {
        if( value == null )
        {
            throw new IllegalStateException( expression + " must not be null" );
        }
    }

    public static void checkExpressionNotNull( Object value, String expression )
    {
        checkExpressionValueIsNotNull( value, expression );
    }

    /**
     * Always throws IllegalStateException and never returns normally.
     */
    public static void throwUninitialized( String name )
    {
        throw new IllegalStateException( "lateinit property " + name + " has not been initialized" );
    }

    public static void throwUninitializedPropertyAccess( String name )
    {
        throwUninitialized( name );
    }

    /**
     * Null-safe equality: two nulls are equal, and areEqual("a", null) reaches "a".equals(null),
     * which is false.
     */
    public static boolean areEqual( Object first, Object second )
    {
        return first == null ? second == null : first.equals( second );
    }
}
