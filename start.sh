#!/usr/bin/env bash
# Starts the app under Robolectric (the Android host here) and plays the page's part: each line of CALLS is one
# cordova.exec call, {"service":…,"action":…,"args":[…]}, or a host action, {"host":"network","online":false}.
#   bash start.sh [CALLS|-] [PNG]      CALLS default or "-": stdin; PNG: the final screenshot (default start.png)
# stdout: one JSON line per screen, dialog, reply, window event and app log line; the build's output on stderr.
# START_NO_BUILD=1 reuses the last build; START_ACTIVITY=class.Name starts that activity instead of the launcher;
# START_URI=… starts the launcher with a deep link; START_TIMEOUT_MS waits that long for each call's last reply;
# START_OFFLINE=1 starts with the network off; START_EXTRAS='{"key":"value"}' puts string extras on the start intent.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
input=${1:--}
png=$(realpath -m "${2:-start.png}")
if [ "$input" != - ]; then input=$(realpath "$input"); fi

cd "$here"
if [ "${START_NO_BUILD:-}" != 1 ] || [ ! -f target/start.classpath ]; then
  # </dev/null: the build's own exec steps would otherwise read (and swallow) the calls on stdin
  mvn -B -q -Pstart test-compile </dev/null >&2
fi
cp=target/test-classes:target/classes:$(cat target/start.classpath)
repo=$(tr ':' '\n' < target/start.classpath | sed -n 's#/org/robolectric/android-all/.*##p' | head -1)
# shellcheck disable=SC2086
exec java ${START_JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$repo" \
  -Djava.library.path="$here/target/native" \
  -Dstart.png="$png" -Dstart.activity="${START_ACTIVITY:-}" -Dstart.uri="${START_URI:-}" \
  -Dstart.extras="${START_EXTRAS:-}" \
  -Dstart.timeout.ms="${START_TIMEOUT_MS:-5000}" -Dstart.offline="${START_OFFLINE:+true}" \
  -cp "$cp" com.fenrivel.base.launcher.Launcher "$input"
