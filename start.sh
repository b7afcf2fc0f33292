#!/bin/sh
# The start command (README "Start"): builds, then runs the app in Robolectric through the JUnit
# class com.calrivo.photosmeasure.Start. Usage: ./start.sh [activity class [extras]]
#   ./start.sh                                    the launcher activity, as Android starts it
#   ./start.sh .activity.WebActivity 'url=http://127.0.0.1/&privacy_or_agreement=agreement'
# Screens go to target/start/<n>-<screen>.png (+ .txt with the texts it shows).
set -e
cd "$(dirname "$0")"
mvn -q -B ${MVN_OPTS:--o} test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
exec java -Djava.security.manager=allow -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Xmx2g \
    -Dstart.activity="$1" -Dstart.extras="$2" \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
    org.junit.runner.JUnitCore com.calrivo.photosmeasure.Start
