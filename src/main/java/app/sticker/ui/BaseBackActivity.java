package app.sticker.ui;

public abstract class BaseBackActivity extends e.e_2
{
	// Up navigation behaves like the back button
	@Override
	public final boolean v()
	{
		onBackPressed();

		// Returning true marks the up navigation as handled.
		return true;
	}
}
