package app.sticker.ui;

public abstract class BaseBackActivity extends androidx.appcompat.app.AppCompatActivity
{
	// Up navigation behaves like the back button
	@Override
	public final boolean onSupportNavigateUp()
	{
		onBackPressed();

		// Returning true marks the up navigation as handled.
		return true;
	}
}
