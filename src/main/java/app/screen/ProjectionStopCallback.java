package app.screen;

import android.media.projection.MediaProjection;

import app.cache.BackgroundTask;

/**
 * Quando a projeção de tela é interrompida, o callback faz um post para a
 * thread principal.
 *
 */
public final class ProjectionStopCallback
extends MediaProjection.Callback
{
    public final ScreenShareSession session;
    public final MediaProjection projection;


    public ProjectionStopCallback(ScreenShareSession session, MediaProjection projection){
        this.session = session;
        this.projection = projection;
    }

    /**
     * The stop work is posted through the session's main-looper handler rather than run inside
     * this callback.
     */
    @Override
    public final void onStop(){
        session.mainHandler.post(new BackgroundTask(22, session, projection));
    }
}
