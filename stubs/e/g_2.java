// Stand-in for androidx.activity.result.ActivityResultLauncher under its shrunk name.
package e;

/** Made by h.i.i(contract, callback); x() is launch(input). */
public final class g_2 {
    public final h.i activity;
    public final int requestCode;
    public final U.A_2 contract;

    public g_2(h.i activity, int requestCode, U.A_2 contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    /** launch(input): hands the input to the platform as the contract says. */
    public void x(Object input) {
        // Launches at once, without the getSynchronousResult check androidx makes first.
        contract.launch(activity, requestCode, input);
    }
}
